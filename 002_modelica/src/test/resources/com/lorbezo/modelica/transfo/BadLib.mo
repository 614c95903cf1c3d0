package BadLib "Uses TestLib, names an unknown class, one connection end off its port"
  model M
    TestLib.Blocks.Gain g annotation(Placement(transformation(extent={{-10,-10},{10,10}})));
    TestLib.Blocks.Gain g2 annotation(Placement(transformation(extent={{40,-10},{60,10}})));
    Unknown.Thing x;
  equation
    connect(g.y, g2.u) annotation(Line(points={{50,50},{30,0}}, color={0,0,255}));
  end M;
end BadLib;
