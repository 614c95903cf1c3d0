package Sig
  connector RealInput = input Real;
  connector RealOutput = output Real;
  block Source
    RealOutput y annotation(Placement(transformation(extent={{100,-10},{120,10}})));
    annotation(Icon(coordinateSystem(extent={{-100,-100},{100,100}}), graphics={
      Rectangle(extent={{-100,-100},{100,100}}, lineColor={0,0,255},
        fillColor={0,0,255}, fillPattern=FillPattern.Solid)}));
  end Source;
  block Gain
    RealInput u annotation(Placement(transformation(extent={{-120,-10},{-100,10}})));
    RealOutput y annotation(Placement(transformation(extent={{100,-10},{120,10}})));
    annotation(Icon(coordinateSystem(extent={{-100,-100},{100,100}}), graphics={
      Rectangle(extent={{-100,-100},{100,100}}, lineColor={0,0,0})}));
  end Gain;
  model Loop
    Source s annotation(Placement(transformation(extent={{-60,-10},{-40,10}})));
    Gain g1 annotation(Placement(transformation(extent={{-10,-10},{10,10}})));
    Gain g2 annotation(Placement(transformation(extent={{40,-10},{60,10}})));
  equation
    connect(s.y, g1.u) annotation(Line(points={{-39,0},{-11,0}}));
    annotation(Diagram(coordinateSystem(extent={{-100,-100},{100,100}})));
  end Loop;
  model Placed
    Gain g annotation(Placement(transformation(extent={{-10,-10},{10,10}}),
      iconTransformation(extent={{-60,-10},{-40,10}})));
    Source s annotation(Placement(transformation(extent={{-90,-10},{-70,10}})));
  equation
    connect(s.y, g.u) annotation(Line(points={{-69,0},{-61,0}}));
    annotation(Diagram(coordinateSystem(extent={{-100,-100},{100,100}})));
  end Placed;
end Sig;
