package BadLib "Uses TestLib, names an unknown class, one connection end off its port"
  model M
    TestLib.Blocks.Gain g annotation(Placement(transformation(extent={{-10,-10},{10,10}})));
    TestLib.Blocks.Gain g2 annotation(Placement(transformation(extent={{40,-10},{60,10}})));
    Unknown.Thing x;
  equation
    connect(g.y, g2.u) annotation(Line(points={{50,50},{30,0}}, color={0,0,255}));
  end M;
  model Mirrored "A gain without placement, one end off its port, one on a mirrored gain's port"
    TestLib.Blocks.Gain g annotation(Placement(transformation(extent={{400,-200},{0,200}})));
    TestLib.Blocks.Gain g2 annotation(Placement(transformation(extent={{-100,-10},{-80,10}})));
    TestLib.Blocks.Gain free;
  equation
    connect(free.y, g2.u) annotation(Line(points={{-110,0},{-101,0}}));
    connect(g2.y, g.u) annotation(Line(points={{-60,20},{401,0}}));
  end Mirrored;
end BadLib;
